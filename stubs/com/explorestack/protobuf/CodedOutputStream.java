// Stand-in for Appodeal's shaded protobuf runtime (com.explorestack.protobuf, not served by the registry):
// writes protobuf wire format to a stream.
package com.explorestack.protobuf;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class CodedOutputStream {
    public static final int WIRETYPE_LENGTH_DELIMITED = 2;

    private final OutputStream output;

    private CodedOutputStream(OutputStream output) {
        this.output = output;
    }

    public static CodedOutputStream newInstance(OutputStream output) {
        return new CodedOutputStream(output);
    }

    public static int computeUInt32SizeNoTag(int value) {
        int size = 1;
        while ((value & ~0x7F) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }

    public void writeUInt32NoTag(int value) throws IOException {
        while ((value & ~0x7F) != 0) {
            output.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        output.write(value);
    }

    public void writeTag(int fieldNumber, int wireType) throws IOException {
        writeUInt32NoTag((fieldNumber << 3) | wireType);
    }

    public void writeByteArray(int fieldNumber, byte[] value) throws IOException {
        writeTag(fieldNumber, WIRETYPE_LENGTH_DELIMITED);
        writeUInt32NoTag(value.length);
        output.write(value);
    }

    public void writeString(int fieldNumber, String value) throws IOException {
        writeByteArray(fieldNumber, value.getBytes(StandardCharsets.UTF_8));
    }

    public void flush() throws IOException {
        output.flush();
    }
}
