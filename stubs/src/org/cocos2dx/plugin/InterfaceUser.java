package org.cocos2dx.plugin;

/**
 * Stand-in for the cocos2d-x plugin framework's user-plugin type (the engine is not rebuilt here).
 */
public interface InterfaceUser {
}
