package lgf.mods.core.client;

/** Client feature whose setup is not part of this build. */
public final class KeysReport {
    private KeysReport() {}

    public static void init() {}
}
