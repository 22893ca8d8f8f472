/*
 * Converts between byte arrays and hexadecimal strings at two characters per byte, writing upper
 * case and reading either case.
 */
package app.file.util;

import com.welvelix.common.Logger2;

public class HexUtils {
    public static final Logger2 logger = new Logger2(Logger2.tagOf(""));

    public static String bytesToHex(byte[] data) {
        if (null == data) {
            return null;
        }
        String hexDigIts = "0123456789ABCDEF";
        int builderSize = 2;
        StringBuilder hexBuilder = new StringBuilder(builderSize * data.length);
        for (byte datum : data) {
            //取出这个字节的高4位，然后与0x0f与运算，得到一个0-15之间的数据，通过hexDigIts得到对应的字符
            hexBuilder.append(hexDigIts.charAt((datum >> 4) & 0x0f));
            hexBuilder.append(hexDigIts.charAt(datum & 0x0f));
        }
        return hexBuilder.toString();
    }

    /**
     * Maps one hex digit to its value from 0 to 15; for example, 'c' or 'C' gives 12. Any other
     * character throws NumberFormatException.
     */
    public static byte hexCharToByte(char c) {
        byte b;
        if (c >= '0' && c <= '9') {
            b = (byte) (c - '0');
        } else if (c >= 'a' && c <= 'f') {
            b = (byte) (c - 'a' + 10);
        } else if (c >= 'A' && c <= 'F') {
            b = (byte) (c - 'A' + 10);
        } else {
            throw new NumberFormatException("Wrong hex number: " + c);
        }
        return b;
    }

    public static byte[] hexStringToBytes(String str) {
        int bytesSize = 2;
        // Integer division halves the length, so an odd-length string has its last character
        // ignored. A null string throws NullPointerException.
        byte[] bytes = new byte[str.length() / bytesSize];
        for (int i = 0; i < bytes.length; i++) {
            char c0 = str.charAt(i * 2);
            char c1 = str.charAt(i * 2 + 1);
            try {
                // The high digit is weighted by 16, so "1F" gives 1 * 16 + 15 = 31. A bad digit is
                // logged with the whole input and the exception is rethrown.
                bytes[i] = (byte) (hexCharToByte(c0) * 16 + hexCharToByte(c1));
            } catch (Exception ex) {
                logger.warn("hexToByte str:" + str, null);
                throw ex;
            }
        }
        return bytes;
    }
}
