// Stand-in for Appodeal's shaded protobuf runtime (com.explorestack.protobuf, not served by the registry):
// descriptors that carry the type names of a .proto file.
package com.explorestack.protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Descriptors {
    private Descriptors() {
    }

    public static final class FileDescriptor {
        private final String name;
        private final List<Descriptor> messageTypes = new ArrayList<>();
        private final List<EnumDescriptor> enumTypes = new ArrayList<>();

        public FileDescriptor(String name, String[] messageTypeNames, String[] enumTypeNames) {
            this.name = name;
            for (String typeName : messageTypeNames) {
                messageTypes.add(new Descriptor(typeName));
            }
            for (String typeName : enumTypeNames) {
                enumTypes.add(new EnumDescriptor(typeName));
            }
        }

        public String getName() {
            return name;
        }

        public List<Descriptor> getMessageTypes() {
            return Collections.unmodifiableList(messageTypes);
        }

        public List<EnumDescriptor> getEnumTypes() {
            return Collections.unmodifiableList(enumTypes);
        }
    }

    public static final class Descriptor {
        private final String name;

        Descriptor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public static final class EnumDescriptor {
        private final String name;

        EnumDescriptor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
