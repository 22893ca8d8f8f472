// Stand-in for Appodeal's shaded protobuf runtime (com.explorestack.protobuf, not served by the registry):
// the string helpers of generated messages.
package com.explorestack.protobuf;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public abstract class GeneratedMessageV3 {

    private static byte[] bytesOf(Object value) {
        return value instanceof byte[] ? (byte[]) value : String.valueOf(value).getBytes(StandardCharsets.UTF_8);
    }

    public static void writeString(CodedOutputStream output, int fieldNumber, Object value) throws IOException {
        output.writeByteArray(fieldNumber, bytesOf(value));
    }

    public static int computeStringSizeNoTag(Object value) {
        int length = bytesOf(value).length;
        return CodedOutputStream.computeUInt32SizeNoTag(length) + length;
    }
}
