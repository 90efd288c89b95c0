/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.meltezo.game.ui.task;

public class UIImageLoader {

}
