package unnamed;

// Shaped like protobuf's ExtensionRegistryLite: the messages here have no extensions, so only EMPTY.
public class ProtoExtensionRegistry {
    public static final ProtoExtensionRegistry EMPTY = new ProtoExtensionRegistry();
}
