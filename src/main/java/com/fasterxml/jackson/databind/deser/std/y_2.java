/*
 * Builds or fills a j1.a_2 node. Both deserialize overloads go on only when parser.z0() is true,
 * then fill the node through the inherited d, using the context's node factory and a fresh K1.c_2.
 * Otherwise they hand the parser to context.C.
 */
package com.fasterxml.jackson.databind.deser.std;

public final class y_2
  extends f_2
{
  public static final y_2 b = new y_2(j1.a_2.class, Boolean.TRUE);
  
  public y_2(Class<?> handledType, Boolean updatable)
  {
    super(handledType, updatable);
  }
  
  @Override
  public final Object deserialize(R0.i_2 parser, X0.g_2 context)
  {
    if (parser.z0())
    {
      j1.l_2 nodeFactory = context.c.n;
      j1.a_2 node = new j1.a_2(nodeFactory);
      d(parser, context, nodeFactory, new K1.c_2(), node);
      return node;
    }
    context.C(parser, j1.a_2.class);
    throw null;
  }
  
  @Override
  public final Object deserialize(R0.i_2 parser, X0.g_2 context, Object intoValue)
  {
    // The cast requires intoValue to be a j1.a_2, or it throws ClassCastException before the
    // parser is read.
    j1.a_2 node = (j1.a_2)intoValue;
    if (parser.z0())
    {
      d(parser, context, context.c.n, new K1.c_2(), node);
      return node;
    }
    context.C(parser, j1.a_2.class);
    throw null;
  }
}
