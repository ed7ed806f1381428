package unnamed;

/** An event a web page sends the app through the JS bridge: its name (a code) and parameter. */
public interface H5Request {

    String getName();

    String getParameter();
}
