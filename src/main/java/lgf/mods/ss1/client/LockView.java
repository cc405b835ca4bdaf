package lgf.mods.ss1.client;

/** Client feature whose setup is not part of this build. */
public final class LockView {
    private LockView() {}

    public static void init() {}
}
