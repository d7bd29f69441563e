package belvoza.figure;

/**
 * A handle kept by a distance point.
 */
public class Handle {}
