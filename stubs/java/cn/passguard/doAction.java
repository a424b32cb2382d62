/*
 * Stand-in for the PassGuard secure-input SDK (cn.passguard; see PassGuardEdit.java): what a
 * PassGuardEdit runs when its keyboard hides.
 */
package cn.passguard;

public interface doAction {

    void doActionFunction();
}
