/*
 * Builds or updates a j1.u_2 node. The two-argument deserialize chooses by parser state: when A0()
 * holds it fills a new node through d, at a FIELD_NAME token it takes the node e returns, and at
 * END_OBJECT it returns an empty node. Otherwise it defers to context.C. The updating overload
 * accepts A0 or FIELD_NAME and merges into the given node through l.
 */
package com.fasterxml.jackson.databind.deser.std;

public final class z_2
  extends f_2
{
  public static final z_2 b = new z_2(j1.u_2.class, Boolean.TRUE);
  
  public z_2(Class<?> handledType, Boolean updatable)
  {
    super(handledType, updatable);
  }
  
  @Override
  public final Object deserialize(R0.i_2 parser, X0.g_2 context)
  {
    j1.l_2 nodeFactory = context.c.n;
    j1.u_2 node;
    if (parser.A0())
    {
      node = new j1.u_2(nodeFactory);
      d(parser, context, nodeFactory, new K1.c_2(), node);
    }
    else if (parser.w0(R0.k.FIELD_NAME))
    {
      node = e(parser, context, nodeFactory, new K1.c_2());
    }
    else
    {
      if (parser.w0(R0.k.END_OBJECT))
      {
        node = new j1.u_2(nodeFactory);
        return node;
      }
      context.C(parser, j1.u_2.class);
      throw null;
    }
    return node;
  }
  
  @Override
  public final Object deserialize(R0.i_2 parser, X0.g_2 context, Object intoValue)
  {
    j1.u_2 node = (j1.u_2)intoValue;
    if ((!parser.A0()) && (!parser.w0(R0.k.FIELD_NAME)))
    {
      context.C(parser, j1.u_2.class);
      throw null;
    }
    return (j1.u_2)l(parser, context, node, new K1.c_2());
  }
}
