// Stand-in for the ijiami string-protection class, which no package registry serves. The strings its
// callers hide stay hidden: d decodes nothing and returns no hidden text.
package ijiami_1011.s.s;

public class s_2 {
    public static String d(byte[] data, String key) {
        return "";
    }
}
