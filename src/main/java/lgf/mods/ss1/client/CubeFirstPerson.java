package lgf.mods.ss1.client;

/** Client feature whose setup is not part of this build. */
public final class CubeFirstPerson {
    private CubeFirstPerson() {}

    public static void init() {}
}
