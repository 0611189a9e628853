package sk.selsavo.framework_ng.components;

public class RadioButton extends Container {
    public RadioButton() {
        marginBottom = 0; // Nezabirame miesto, ricitane RadioButton su samostatne
    }
    
    /**
     * Every child must be a RadioButtonOption, otherwise this cast throws ClassCastException.
     */
    @Override
    public void addChildren(Component component) {
        // Spravim referenciu od moznosti na tento RadioButton
        ((RadioButtonOption)component).radioButton = this;
        
        super.addChildren(component);
    }
}
