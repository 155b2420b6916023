/*
 * Declares an empty class in the database package, holding no members.
 */
package me.pelberix.database;

public class SQL {
}
