package com.obderex.ERA_EDTA_2015_DEMO.Model;

//A session, as getThatSession returns it.
public class Session extends Sessions {}
