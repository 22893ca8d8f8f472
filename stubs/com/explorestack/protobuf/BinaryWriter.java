// Stand-in for Appodeal's shaded protobuf runtime (com.explorestack.protobuf, not served by the registry):
// a writer of protobuf wire format that counts what it wrote.
package com.explorestack.protobuf;

import java.io.ByteArrayOutputStream;

public class BinaryWriter {
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public int getTotalBytesWritten() {
        return buffer.size();
    }

    public void writeVarint32(int value) {
        while ((value & ~0x7F) != 0) {
            buffer.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buffer.write(value);
    }

    public void writeTag(int fieldNumber, int wireType) {
        writeVarint32((fieldNumber << 3) | wireType);
    }

    public byte[] toByteArray() {
        return buffer.toByteArray();
    }
}
