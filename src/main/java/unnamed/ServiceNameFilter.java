package unnamed;

import java.util.List;
import java.util.UUID;

public class ServiceNameFilter {
   public String name;

   // the UUID list is not kept, only the name
   public ServiceNameFilter(List<UUID> uuids, String deviceName) {
       this.name = deviceName;
   }

   /**
    * Returns the name exactly as given, which may be null.
    */
   public String getName() {
       return name;
   }
}
