/*
 * Waits fifteen seconds, then abandons the task's connection if it is still flagged stopped.
 */
package app.ui;

final class ConnectTimeout implements Runnable
{
 private final ConnectTask task;
 ConnectTimeout( ConnectTask task )
 {
  this.task=task;
 }
 @Override
 public final void run()
 {
  // An interrupt ends the wait early yet still reaches the check below.
  try
  { Thread.sleep( 15000L ); }
  catch( InterruptedException e )
  { /*IGNORE*/ }
  if(task.connection.stopped)
  {
   try
   { KeyedConnection.getSocket(task.connection).close(); }
   catch( Exception e )
   { /*IGNORE*/ }
   KeyedConnection.verbose=true;
   task.connection.stopped=false;
   task.connection.connecting=false;
   task.connection.handler.onConnectFailed();
  }
 }
}
