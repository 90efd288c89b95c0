/*
 * A final class with no members and no behaviour.
 */
package com.brinevo.sns.app;

public final class EmptyHolder {
}
