package lgf.mods.core.client;

/** Client feature whose setup is not part of this build. */
public final class AfkMarks {
    private AfkMarks() {}

    public static void init() {}
}
