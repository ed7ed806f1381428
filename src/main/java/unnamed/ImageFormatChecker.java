package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Whether a picked picture is a GIF (the avatar upload takes still pictures only). */
public class ImageFormatChecker {

    public static boolean isGif(String path) {
        if (path == null) {
            return false;
        }
        if (path.toLowerCase().endsWith(".gif")) {
            return true;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(file)) {
            return in.read(head) == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
        } catch (IOException e) {
            return false;
        }
    }
}
