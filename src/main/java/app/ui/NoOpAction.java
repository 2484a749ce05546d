/*
 * Task whose run does nothing; its constructor ignores the battle menu builder.
 */
package app.ui;

final class NoOpAction implements Task
{
 @Override
 public final void run()
 {
 }
 NoOpAction( BattleMenuBuilder view )
 {
 }
}
