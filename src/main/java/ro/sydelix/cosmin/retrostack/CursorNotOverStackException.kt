/*
 * Thrown when a placed block has no overlap with the stack's top.
 */
package ro.sydelix.cosmin.retrostack

class CursorNotOverStackException: Exception()
