/*
 * An immutable line segment from a start point to an end point, kept as four float coordinates set
 * by the package-private constructor.
 */
package com.myapplication.clockvault.pattern;

class MyPath {
  private float startX;
  private float startY;
  private float endX;
  private float endY;

  MyPath(float startX, float startY, float endX, float endY) {
    this.startX = startX;
    this.startY = startY;
    this.endX = endX;
    this.endY = endY;
  }

  public float getStartX() {
    return startX;
  }

  public float getStartY() {
    return startY;
  }

  public float getEndX() {
    return endX;
  }

  public float getEndY() {
    return endY;
  }
}
