package device;

import android.icu.text.DateTimePatternGenerator;
import java.util.Locale;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in for a device trait (registered in robolectric.properties): a device's SimpleDateFormat reads the
 * stand-alone letters 'c' and 'L' that DateFormat.getBestDateTimePattern gives (e.g. "cccc" for "EEEE"); the JVM's,
 * which Robolectric uses, does not. This gives the same best pattern with their format forms 'E' and 'M'.
 */
@Implements(android.text.format.DateFormat.class)
public class DeviceDateFormat {

    @Implementation
    protected static String getBestDateTimePattern(Locale locale, String skeleton) {
        String pattern = DateTimePatternGenerator.getInstance(locale).getBestPattern(skeleton);
        StringBuilder jvmPattern = new StringBuilder();
        boolean quoted = false;
        for (char letter : pattern.toCharArray()) {
            if (letter == '\'') quoted = !quoted;
            jvmPattern.append(quoted ? letter : letter == 'c' ? 'E' : letter == 'L' ? 'M' : letter);
        }
        return jvmPattern.toString();
    }
}
