/*
 * Seven element kinds, listed in the same order as LineType's constants.
 */
package mapeditor;

public enum ComboLineSphereItems {

    PLATTFORM,
    PLATTFORM_DESTRUCTIBLE,
    SPHERE_STATIC, SPHERE_RAGDOLL,
    TEXTEVENT,GOAL_STATIC,GOAL_RAGDOLL
}
