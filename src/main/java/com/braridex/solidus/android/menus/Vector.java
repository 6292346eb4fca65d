package com.braridex.solidus.android.menus;

/**
 * Static helpers for 3-element float vectors; only indices 0 to 2 are read, and every result is a
 * new array.
 */
public class Vector {


public static final int X = 0;
public static final int Y = 1;
public static final int Z = 2;

/**
* Dot-Product function
* @param vec1
* @param vec2
* @return Vec1 dot Vec2
*/
public static float dot(float[] vec1, float[] vec2) {
    return (vec1[X] * vec2[X]) + (vec1[Y] * vec2[Y]) + (vec1[Z] * vec2[Z]);
}

/**
* Calculate the vector between two points
* @param vec1 a
* @param vec2 b
* @return a - b
*/
public static float[] minus(float[] vec1, float[] vec2) {
    // The order matters: minus(b, a) gives the vector from a to b.
    return new float[]{vec1[X] - vec2[X], vec1[Y] - vec2[Y], vec1[Z] - vec2[Z]};
}

/**
* Calculate the addition of two 3D vectors
* @param vec1 a
* @param vec2 b
* @return vec1 + vec2
*/
public static float[] addition(float[] vec1, float[] vec2) {
    return new float[]{vec1[X] + vec2[X], vec1[Y] + vec2[Y], vec1[Z] + vec2[Z]};
}

/**
* Scalar product of a 3D vector
* @param a a
* @param vec b
* @return a*vec
*/
public static float[] scalarProduct(float a, float[] vec) {
    return new float[]{vec[X] * a, vec[Y] * a, vec[Z] * a};
}

/**
* Cross product function
* @param vec1
* @param vec2
* @return Vec1 cross Vec2
*/
public static float[] crossProduct(float[] vec1, float[] vec2) {
    // Right-handed cross product, so swapping the arguments flips the sign of the result, which is
    // the triangle normal in TriangleRay.
    return new float[]{
                    vec1[Y] * vec2[Z] - vec1[Z] * vec2[Y], // X
                    vec1[Z] * vec2[X] - vec1[X] * vec2[Z], // Y
                    vec1[X] * vec2[Y] - vec1[Y] * vec2[X]}; // Z
}

/**
* Length of Vector
* @param vec
* @return length
*/
static public float length(float[] vec) {
    // Math.abs does nothing here because sqrt is never negative; a NaN component yields NaN.
    return (float) Math.abs(Math.sqrt(vec[X]*vec[X] + vec[Y]*vec[Y] + vec[Z]*vec[Z]));
}
} // End of Vector Class
