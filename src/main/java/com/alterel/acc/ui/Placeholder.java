/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.alterel.acc.ui;

class Placeholder
{}
