package unnamed;

/**
 * Monotone cubic Hermite interpolation over one x-array and any number of y-arrays.
 *
 * <p>Tangents start as averages of the neighbouring interval slopes and are scaled down
 * where they are large relative to the slope of their interval.
 */
public final class MonotoneCubicSpline extends AbstractInterpolator
{

  public final double[] xValues;                // length = number of input points
  public final double[][] yValues;                // number of input points x number of y-arrays
  public final double[][] tangents;            // same shape as yValues
  /**
   * Shared scratch space written by valuesInto and floatValuesInto when x is outside the range, so
   * concurrent calls on one instance overwrite each other's end slopes.
   */
  public final double[] slopes;                // work array for holding first derivatives
  
  /**
   * Needs at least two points with strictly increasing x. Equal x values divide by zero and fill
   * the tangents with infinities or NaN. Both arrays are kept by reference, so later changes to
   * them leave the tangents stale.
   */
  public MonotoneCubicSpline(double[] xValues, double[][] yValues)
  {
    final int pointCount = xValues.length;
    // The number of y-arrays comes from the first point; every row of yValues must be at least
    // this long.
    final int yCount = yValues[0].length;

    // 'slopes' is a work array for the first derivatives at the ends of the range
    slopes = new double[yCount];

    // first we compute simply linear interpolation to get first estimates of the tangent
    final double[][] linear = new double[pointCount - 1][yCount];
    double[][] tmpTangents = new double[pointCount][yCount];

    for(int yIndex = 0; yIndex < yCount; yIndex++)
    {
      // Interior estimate example: slopes 2 and 4 on either side of a point give a starting
      // tangent of 3.
      for(int pIndex = 0; pIndex < pointCount - 1; pIndex++)
      {
        final double dx = xValues[pIndex + 1] - xValues[pIndex];
        final double s = (yValues[pIndex + 1][yIndex] - yValues[pIndex][yIndex])/dx;
        linear[pIndex][yIndex] = s;

        if(pIndex == 0)
        {
          // first tangent: just the slope
          tmpTangents[pIndex][yIndex] = s;
        }
        else
        {
          // the other tangents: average of the neighbouring slopes
          tmpTangents[pIndex][yIndex] = (linear[pIndex - 1][yIndex]
                                         + linear[pIndex][yIndex])*0.5;
        }
      }
        
      // last tangent: just the slope
      tmpTangents[pointCount - 1][yIndex] = linear[pointCount - 2][yIndex];
    }

    // Now we have the estimates of the derivative at each point
    // If a linear piece is flat -> derivatives of each end are 0
    // else
    // alpha = derivative.left/derivatives_linear_piece
    // beta = derivative.right/derivatives_linear_piece
    // if hypot(alpha, beta) > 9, both derivatives are rescaled by 3/hypot(alpha, beta)
    for(int pIndex = 0; pIndex < pointCount - 1; pIndex++)
    {
      // Runs left to right, so a tangent changed for interval pIndex is the one read as alpha for
      // interval pIndex + 1.
      for(int yIndex = 0; yIndex < yCount; yIndex++)
      {
        if(linear[pIndex][yIndex] == 0.)
        {
          // Zeroing both ends keeps a flat interval exactly flat, because a Hermite piece with
          // equal ends and zero tangents is constant. This also overrides the tangent the
          // neighbouring interval shares.
          tmpTangents[pIndex][yIndex] = tmpTangents[pIndex + 1][yIndex] = 0.;
        }
        else
        {
          double alpha = tmpTangents[pIndex][yIndex]/linear[pIndex][yIndex];
          double beta = tmpTangents[pIndex + 1][yIndex]/linear[pIndex][yIndex];
          final double toto = Math.hypot(alpha, beta);

          // Only large ratios are changed, and they end up at hypot 3. For example, alpha 12 and
          // beta 6 give hypot about 13.42 and a scale of about 0.224, so alpha becomes 2.68 and
          // beta 1.34.
          if(toto > 9.)
          {
            final double taux = 3./toto;
            tmpTangents[pIndex][yIndex] = alpha*taux*linear[pIndex][yIndex];

            tmpTangents[pIndex + 1][yIndex] = taux*beta*linear[pIndex][yIndex];
          }
        }
      }
    }

    this.xValues = xValues;
    this.yValues = yValues;
    this.tangents = tmpTangents;
  }

  /**
  Compute an interpolated value for the specified X value.
  @param x X value for which associated Y value is interpolated
  @return interpolated value
  */
  @Override
  public final double valueAt(final double x)
  {
    // x before first input point
    // -> return y associated with first input point
    // plus extrapolation
    if(x <= xValues[0])
    {
      // This method reads only the first y-array. Beyond either end the curve continues as a
      // straight line along the end tangent, which derivativeAt returns because it clamps x.
      return yValues[0][0] + (x - xValues[0])*derivativeAt(xValues[0]);
    }

    final int maxIndex = xValues.length - 1;

    // x after last input point
    // -> return y associated with last input point
    // plus extrapolation
    if(x >= xValues[maxIndex])
    {
      return yValues[maxIndex][0] + (x - xValues[maxIndex])*derivativeAt(xValues[maxIndex]);
    }

    for(int i = 0; i < maxIndex; i++)
    {
      if(x == xValues[i])
      {
        return yValues[i][0];
      }
      
      if(x < xValues[i + 1])
      {
        // interpolation point
        final double h = xValues[i + 1] - xValues[i];
        final double t = (x - xValues[i])/h; // t
        return interpolateHermiteSorted(h, t, yValues[i][0], yValues[i + 1][0], tangents[i][0], tangents[i + 1][0]);
      }
    }

    // Reached only when x is NaN, because every comparison above is then false; NaN input gives 0.
    return 0.;
  }
  
  /**
  Calculate all interpolated y values associated with the specified x value.
  @param x X value for which associated y values are interpolated
  @param y array for holding interpolated y values
  */
  @Override
  public final void valuesInto(final double x, final double[] y)
  {
    // y must hold at least as many entries as there are y-arrays. A NaN x matches no branch and
    // leaves y unchanged.
    final int pointCount = xValues.length;
    final int yCount = yValues[0].length;

    // x before first input point
    // -> return y associated with first input point
    // plus extrapolation
    if(x <= xValues[0])
    {
      derivativesInto(xValues[0], slopes);
      
      for(int yIndex = 0; yIndex < yCount; yIndex++)
      {
        y[yIndex] = yValues[0][yIndex] + (x - xValues[0])*slopes[yIndex];
      }
      
      return;
    }

    final int maxIndex = pointCount - 1;

    // x after last input point
    // -> return y associated with last input point
    // plus extrapolation
    if(x >= xValues[maxIndex])
    {
      derivativesInto(xValues[maxIndex], slopes);
      
      for(int yIndex = 0; yIndex < yCount; yIndex++)
      {
        y[yIndex] = yValues[maxIndex][yIndex] + (x - xValues[maxIndex])*slopes[yIndex];
      }
      
      return;
    }

    for(int pIndex = 0; pIndex < pointCount - 1; pIndex++)
    {
      // There is no return here. The interval branch below also matches, with t = 0, and writes
      // the same knot values again.
      if(x == xValues[pIndex])
      {    
        for(int yIndex = 0; yIndex < yCount; yIndex++)
        {
          y[yIndex] = yValues[pIndex][yIndex];
        }
      }
      
      if(x < xValues[pIndex + 1])
      {
        // interpolation point
        final double h = xValues[pIndex + 1] - xValues[pIndex];
        final double t = (x - xValues[pIndex])/h; // t
            
        for(int yIndex = 0; yIndex < yCount; yIndex++)
        {
            y[yIndex] = interpolateHermiteSorted(h,
                                                 t,
                                                 yValues[pIndex][yIndex],
                                                 yValues[pIndex + 1][yIndex],
                                                 tangents[pIndex][yIndex],
                                                 tangents[pIndex + 1][yIndex]);
        }
        
        return;
      }
    }
  }
  /**
  Calculate all interpolated y values associated with the specified x value.
  @param x X value for which associated y values are interpolated
  @param y array for holding interpolated y values
  */
  @Override
  public final void floatValuesInto(final double x, final float[] y)
  {
    // Same evaluation as valuesInto; each entry is narrowed to float only after its double result
    // is formed.
    final int pointCount = xValues.length;
    final int yCount = yValues[0].length;

    // x before first input point
    // -> return y associated with first input point
    // plus extrapolation
    if(x <= xValues[0])
    {
      derivativesInto(xValues[0], slopes);
      
      for(int yIndex = 0; yIndex < yCount; yIndex++)
      {
        y[yIndex] = (float)(yValues[0][yIndex] + (x - xValues[0])*slopes[yIndex]);
      }
      
      return;
    }

    final int maxIndex = pointCount - 1;

    // x after last input point
    // -> return y associated with last input point
    // plus extrapolation
    if(x >= xValues[maxIndex])
    {
      derivativesInto(xValues[maxIndex], slopes);
      
      for(int yIndex = 0; yIndex < yCount; yIndex++)
      {
        y[yIndex] = (float)(yValues[maxIndex][yIndex] + (x - xValues[maxIndex])*slopes[yIndex]);
      }
      
      return;
    }

    for(int pIndex = 0; pIndex < pointCount - 1; pIndex++)
    {
      if(x == xValues[pIndex])
      {    
        for(int yIndex = 0; yIndex < yCount; yIndex++)
        {
          y[yIndex] = (float)(yValues[pIndex][yIndex]);
        }
      }
      
      if(x < xValues[pIndex + 1])
      {
        // interpolation point
        final double h = xValues[pIndex + 1] - xValues[pIndex];
        final double t = (x - xValues[pIndex])/h; // t
            
        for(int yIndex = 0; yIndex < yCount; yIndex++)
        {
            y[yIndex] = (float)(interpolateHermiteSorted(h,
                                                         t,
                                                         yValues[pIndex][yIndex],
                                                         yValues[pIndex + 1][yIndex],
                                                         tangents[pIndex][yIndex],
                                                         tangents[pIndex + 1][yIndex]));
        }
        
        return;
      }
    }
  }

  /**
  Calculate derivatives of interpolating polynomial for all y values associated with the specified x value.
  @param x X value for which associated y values are interpolated
  @param dy array for holding derivatives of interpolating polynomial
  */
  @Override
  public final void derivativesInto(final double x, final double[] dy)
  {
    final int pointCount = xValues.length;
    final int yCount = yValues[0].length;

    final int maxIndex = pointCount - 1;
    
    // x is clamped to the range of the input points
    final double xd = (x < xValues[0]) ? xValues[0] : ((x > xValues[maxIndex]) ? xValues[maxIndex] : x);

    for(int pIndex = 0; pIndex < maxIndex; pIndex++)
    {
      // Using <= assigns an interior knot to the interval on its left. At t = 1 that piece's
      // derivative equals the knot's tangent, so both sides agree.
      if(xd <= xValues[pIndex + 1])
      {
        // interpolation point
        final double h = xValues[pIndex + 1] - xValues[pIndex];
        final double t = (xd - xValues[pIndex])/h; // t
        
        for(int yIndex = 0; yIndex < yCount; yIndex++)
        {
          // Dividing by h turns the t-derivative into an x-derivative. Outside the range x was
          // clamped, so the end tangent is returned.
          dy[yIndex] = interpolateHermite(h,
                                            t,
                                            yValues[pIndex][yIndex],
                                            yValues[pIndex + 1][yIndex],
                                            tangents[pIndex][yIndex],
                                            tangents[pIndex + 1][yIndex])/h;
        }
        
        return;
      }
    }
  }
  
  /**
  Compute derivative of interpolating polynomial for the specified x value.
  @param x X value for which derivative of interpolating polynomial is calculated
  @return value of derivative of interpolating polynomial
  */
  public final double derivativeAt(final double x)
  {
    final int pointCount = xValues.length;
    final int maxIndex = pointCount - 1;
    
    // x is clamped to the range of the input points
    final double xd = (x < xValues[0]) ? xValues[0] : ((x > xValues[maxIndex]) ? xValues[maxIndex] : x);
    
    for(int i = 0; i < maxIndex; i++)
    {
      if(xd <= xValues[i + 1])
      {
        // interpolation point
        final double h = xValues[i + 1] - xValues[i];
        final double t = (xd - xValues[i])/h; // t
            
        return interpolateHermite(h,
                                  t,
                                  yValues[i][0],
                                  yValues[i + 1][0],
                                  tangents[i][0],
                                  tangents[i + 1][0])/h;
      }
    }

    // Reached only for a NaN x, which fails every comparison and is not clamped.
    return 0.;
  }
  
  /**
   Compute an interpolated value on one interval with the cubic Hermite basis.
   @param h Length of the interpolation interval
   @param t Position inside the interval, (x - x_start)/h, in [0,1]
   @param y0 value at the start of the interval
   @param y1 value at the end of the interval
   @param y0p derivative at the start of interval
   @param y1p derivative at the end of interval
   @return interpolation value
   */
  public static double interpolateHermiteSorted(final double h,
                                                final double t,
                                                final double y0,
                                                final double y1,
                                                final double y0p,
                                                final double y1p)
  {
    final double t2 = t*t;
    final double t3 = t2*t;
    final double threeT2 = 3*t2;
    final double hy1p = h*y1p;
    final double hy0p = h*y0p;
    // Cubic Hermite basis: y0(2t^3-3t^2+1) + h*y0p(t^3-2t^2+t) + y1(3t^2-2t^3) + h*y1p(t^3-t^2).
    // At t = 0.5 this is (y0+y1)/2 + h(y0p-y1p)/8.
    return hy0p*t + (t3*hy0p + (hy1p*t3 + (t3*2*y0 + (threeT2*y1 + -2*t3*y1) - threeT2*y0 + y0)) - hy1p*t2 - 2*h*y0p*t2);
  }
  
  /**
  Compute the derivative with respect to t of the cubic Hermite polynomial on one interval;
  divide by h to get the derivative with respect to x.
   @param h Length of the interpolation interval
   @param t Position inside the interval, (x - x_start)/h, in [0,1]
   @param y0 value at the start of the interval
   @param y1 value at the end of the interval
   @param y0p derivative at the start of interval
   @param y1p derivative at the end of interval
   @return derivative with respect to t
   */
  public static double interpolateHermite(final double h,
                                          final double t,
                                          final double y0,
                                          final double y1,
                                          final double y0p,
                                          final double y1p)
  {
    final double t2 = t*t;
    final double sixT = t*6;
    final double threeH = 3*h;
    // Derivative of that basis in t. It gives h*y0p at t = 0 and h*y1p at t = 1, which is why
    // callers divide by h.
    return h*y0p + (threeH*y0p*t2 + (threeH*y1p*t2 + (6*t2*y0 + (sixT*y1 + -6*t2*y1) - sixT*y0)) - 2*h*y1p*t - 4*h*y0p*t);
  }
}
