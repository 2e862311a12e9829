package com.rensaro.alib.game.android.world;

/**
 * Declares no members; not the same type as com.rensaro.jlib.game.Scene despite the shared name.
 */
public class Scene {

}
