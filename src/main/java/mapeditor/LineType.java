/*
 * Seven line kinds; the slider dialog tags every new line PLATFORM_STATIC.
 */
package mapeditor;

public enum LineType {
    PLATFORM_STATIC,PLATFORM_STATIC_DESTRUCTIBLE ,SPHERE_STATIC,SPHERE_RAGDOLL,TEXT_EVENT,GOAL_STATIC,GOAL_RAGDOLL
}
