package ro.sydelix.cosmin.retrostack
