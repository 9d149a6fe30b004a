/* Stand-in for the document-reader SDK's interface ICheckDatabaseUpdate (not the real SDK). */
package com.ralnevio.documentreader.api.completions;

/** Completion of a call that needs the core; this stand-in never calls it. */
public interface ICheckDatabaseUpdate {
}
