package app.ui;

final class NameApplier implements Task {
   @Override
   public final void run() {
      // Empty input does nothing; otherwise the text is saved and copied into
      // MenuScreen3.statusText.
      if (!App.instance.inputScreen.inputField.getText().equals("")) {
         String text = App.instance.inputScreen.inputField.getText();
         Settings.run().saveStatusText(text);
         MenuScreen3.statusText = text;
         App.instance.showMessage(Texts.statusTextSavedMessage());
      }
   }

   // The creating prompt is passed in but not kept.
   NameApplier(LoadInfoAction prompt) {}
}
