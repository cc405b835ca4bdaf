package lgf.mods.ss1.net;

/** Client feature whose setup is not part of this build. */
public final class SortNet {
    private SortNet() {}

    public static void init() {}
}
