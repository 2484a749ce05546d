/*
 * Holds three public mutable strings, each null until assigned, with no checks.
 */
package app.ui;

public final class KeyValuePair
{ 
public String key;
public String value;

public String note;
}
