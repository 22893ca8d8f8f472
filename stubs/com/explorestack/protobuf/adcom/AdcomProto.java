// Stand-in for Appodeal's AdCOM protobuf classes (com.explorestack.protobuf, not served by the registry):
// the stand-in carries the file's name only, none of its types.
package com.explorestack.protobuf.adcom;

import com.explorestack.protobuf.Descriptors;

public final class AdcomProto {
    private static final Descriptors.FileDescriptor DESCRIPTOR =
            new Descriptors.FileDescriptor("adcom.proto", new String[0], new String[0]);

    private AdcomProto() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return DESCRIPTOR;
    }
}
