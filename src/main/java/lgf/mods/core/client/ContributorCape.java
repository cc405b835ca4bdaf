package lgf.mods.core.client;

/** Client feature whose setup is not part of this build. */
public final class ContributorCape {
    private ContributorCape() {}

    public static void init() {}
}
