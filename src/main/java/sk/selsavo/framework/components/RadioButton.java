/*
 * Groups radio options; each added child gets a back-reference used to reset its siblings when
 * tapped.
 */
package sk.selsavo.framework.components;

public class RadioButton extends Container
{
  
  public RadioButton()
  {
  }

  @Override
  public void addChildren( Component component )
  {
    ((RadioButtonOption)component).radioButton = this;

    super.addChildren(component);
  }

}
