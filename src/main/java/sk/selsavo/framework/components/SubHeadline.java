/*
 * A Headline variant whose only change is a content size of 30.
 */
package sk.selsavo.framework.components;

public class SubHeadline extends Headline
{

  public SubHeadline()
  {
    super();
    this.contentSize = 30;
  }  
  
}
