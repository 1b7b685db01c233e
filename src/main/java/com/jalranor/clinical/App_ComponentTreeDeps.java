/*
 * Empty final class with no members, state or behavior.
 */
package com.jalranor.clinical;

public final class App_ComponentTreeDeps {
}
