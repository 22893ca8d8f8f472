// Stand-in for Appodeal's shaded protobuf runtime (com.explorestack.protobuf, not served by the registry):
// the descriptor of google/protobuf/descriptor.proto, with its message type names.
package com.explorestack.protobuf;

public final class DescriptorProtos {
    private static final Descriptors.FileDescriptor DESCRIPTOR = new Descriptors.FileDescriptor(
            "google/protobuf/descriptor.proto",
            new String[]{"FileDescriptorSet", "FileDescriptorProto", "DescriptorProto", "ExtensionRangeOptions",
                    "FieldDescriptorProto", "OneofDescriptorProto", "EnumDescriptorProto", "EnumValueDescriptorProto",
                    "ServiceDescriptorProto", "MethodDescriptorProto", "FileOptions", "MessageOptions", "FieldOptions",
                    "OneofOptions", "EnumOptions", "EnumValueOptions", "ServiceOptions", "MethodOptions",
                    "UninterpretedOption", "SourceCodeInfo", "GeneratedCodeInfo"},
            new String[0]);

    private DescriptorProtos() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return DESCRIPTOR;
    }
}
