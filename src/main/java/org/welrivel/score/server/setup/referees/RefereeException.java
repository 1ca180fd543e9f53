/*
 * Checked exception with no fields or constructors of its own beyond the default.
 */
package org.welrivel.score.server.setup.referees;

public final class RefereeException extends Exception {
}
