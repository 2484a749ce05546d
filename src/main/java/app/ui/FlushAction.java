package app.ui;

final class FlushAction implements Task
{
 @Override
 public final void run()
 {
  Dialogs.messages.flush();
 }
 /**
  * The view argument is ignored; flushing always targets the shared Dialogs.messages.
  */
 FlushAction( Initializer view )
 {
 }
}
