/*
 * Contract for a loading view: callers set its State, read its content size, and report pull
 * progress.
 */
package com.meltezo.game.ui.view;

public interface ILoadingLayout
{
  public State getState();

  public void setState(State state);

  public int getContentSize();

  public void onPull(float scale);

  public static enum State
  {
    NONE, RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, @Deprecated
    LOADING, NO_MORE_DATA;
  }
}
