package jobs;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/** The jobs in the order a player meets them: they share one running game and one server. */
@RunWith(Suite.class)
@Suite.SuiteClasses({StartJob.class, LoginJob.class, RoomJob.class, ListsJob.class, BattleJob.class,
        CharacterJob.class, EquipmentJob.class, MainMenuJob.class, FriendsJob.class, ChatJob.class,
        ResultsJob.class, SpeedJob.class, ShopJob.class, InventoryJob.class})
public class JobsTest {
}
