package app.init;

/**
 * Common base of the static init helpers (AppInitializer, LocationInjector, UpdateDialog); it adds no members.
 */
public class AppInitBase {
}
