import java.lang.reflect.Field;

/**
 * Prints the id that R holds for each TYPE/NAME argument, or every id of a styleable set.
 * Run after the build: java -cp target/classes examples/Lookup.java color/amber styleable/ActionBar
 */
public class Lookup {

    public static void main(String[] args) {
        int exitCode = 0;
        for (String arg : args) {
            int slash = arg.indexOf('/');
            Object value;
            try {
                Field field = Class.forName("android.support.v4.R$" + arg.substring(0, slash))
                        .getField(arg.substring(slash + 1));
                value = field.get(null);
            } catch (ReflectiveOperationException | StringIndexOutOfBoundsException e) {
                System.err.println("no resource " + arg);
                exitCode = 1;
                continue;
            }
            if (value instanceof int[]) {
                StringBuilder ids = new StringBuilder();
                for (int id : (int[]) value) {
                    ids.append(ids.length() == 0 ? "" : ", ").append(hex(id));
                }
                System.out.println(arg + " = [" + ids + "]");
            } else {
                System.out.println(arg + " = " + hex((Integer) value));
            }
        }
        System.exit(exitCode);
    }

    private static String hex(int id) {
        return String.format("0x%08x", id);
    }
}
