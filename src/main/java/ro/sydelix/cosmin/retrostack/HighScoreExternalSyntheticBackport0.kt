/*
 * Declares an empty class with no members.
 */
package ro.sydelix.cosmin.retrostack

class HighScoreExternalSyntheticBackport0
