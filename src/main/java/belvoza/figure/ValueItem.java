package belvoza.figure;

/**
 * A measure that shows a value of its own.
 */
public abstract class ValueItem extends Measure {}
