/*
 * Request kinds, from ping to score, plus UNKNOWN.
 */
package org.welrivel.score.server.session.tcp.server.commands;

public enum CommandType
{
    PING,
    LOGIN,
    REGISTRATION,
    SCORE,
    UNKNOWN;
}
